// Stands in for com.like.OnLikeListener of the LikeButton library (JitPack only, not on Maven Central).
package com.like;

/** Told when the user taps a LikeButton into the liked or unliked state. */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
