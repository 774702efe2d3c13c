// Stands in for com.like.LikeButton of the LikeButton library (JitPack only, not on Maven Central).
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bralarex.motivationalquotesinenglish.R;

/**
 * A heart button: a tap toggles liked / unliked, shows the state's image and tells the
 * OnLikeListener. setLiked only changes the state shown.
 */
public class LikeButton extends ImageView {
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setLiked(false);
    }

    @Override
    public boolean performClick() {
        setLiked(!liked);
        if (listener != null) {
            if (liked) {
                listener.liked(this);
            } else {
                listener.unLiked(this);
            }
        }
        return super.performClick();
    }

    public void setLiked(Boolean status) {
        liked = status;
        setImageResource(liked ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_white_24dp);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        listener = likeListener;
    }
}
