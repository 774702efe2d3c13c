package app.quotes.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.favorites.FavoriteDatabase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.quotes.model.Story;

import java.util.List;

/**
 * Story rows: picture, title, category, date, a share button and a bookmark that shows whether the
 * story is saved. A tap on the row goes to itemClickListener, whose hosts open the story.
 */
public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder> {
    /**
     * Static, as StoryFavoriteClickListener reads it through the class.
     */
    public static FavoriteDatabase favoriteDatabase;
    public Context context;
    public List<Story> stories;
    public ItemClickListener itemClickListener;

    public StoryAdapter(Context context, List<Story> stories) {
        this.context = context;
        this.stories = stories;
        favoriteDatabase = Room.databaseBuilder(context, FavoriteDatabase.class, "myfavdb").allowMainThreadQueries().build();
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_story, parent, false));
    }

    @Override
    public void onBindViewHolder(final StoryViewHolder holder, int position) {
        Story story = stories.get(position);
        holder.storyTitle.setText(story.title);
        holder.storyCategory.setText(story.catname);
        holder.storyDate.setText(story.date);
        Glide.with(context).load(story.image).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.image_2).into(holder.storyImage);
        holder.bookmarkIcon.setImageResource(favoriteDatabase.favoriteDao().isFavorite(story.id) == 1
                ? R.drawable.ic_baseline_bookmark_24 : R.drawable.ic_baseline_bookmark_24_white);
        holder.shareIcon.setOnClickListener(new StoryShareClickListener(this, story, holder));
        holder.bookmarkIcon.setOnClickListener(new StoryFavoriteClickListener(this, holder, story));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * View references come from item_story.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {
        public View parentLayout;
        public TextView storyCategory, storyDate, storyTitle;
        public ImageView storyImage, shareIcon, bookmarkIcon;

        public StoryViewHolder(View itemView) {
            super(itemView);
            storyImage = itemView.findViewById(R.id.storyImage);
            shareIcon = itemView.findViewById(R.id.iv_share);
            bookmarkIcon = itemView.findViewById(R.id.iv_save);
            parentLayout = itemView.findViewById(R.id.lyt_parent);
            storyCategory = itemView.findViewById(R.id.storyCategory);
            storyDate = itemView.findViewById(R.id.storyDate);
            storyTitle = itemView.findViewById(R.id.storyTitle);
        }
    }
}
