// Stands in for com.like.OnLikeListener of the LikeButton library under its shrunk (R8) name.
package e.f;

import com.like.LikeButton;
import com.like.OnLikeListener;

/** Shrunk name of com.like.OnLikeListener: a = liked, b = unLiked. */
public interface d_2 extends OnLikeListener {
    void a(LikeButton likeButton);

    void b(LikeButton likeButton);

    @Override
    default void liked(LikeButton likeButton) {
        a(likeButton);
    }

    @Override
    default void unLiked(LikeButton likeButton) {
        b(likeButton);
    }
}
