package app.quotes.misc;

import android.view.animation.Interpolator;

/**
 * Damped bounce for the bookmark "bubble" animation: overshoots, then settles at 1.
 */
public class BubbleInterpolator implements Interpolator {
    public final double amplitude;
    public final double frequency;

    public BubbleInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
