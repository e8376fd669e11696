package app.particles;

/**
 * A particle drawn clipped ({@link Particle#usesClipping()}).
 */
public abstract class ClippedParticle extends Particle {

    protected ClippedParticle(int[] drawables, int[] coordinates, int[] sizes) {
        super(drawables, coordinates, sizes);
    }
}
