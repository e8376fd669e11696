package app.particles;

/**
 * A particle that loops: it starts again when it expires ({@link Particle#isLooping()}).
 */
public abstract class LoopParticle extends Particle {

    protected LoopParticle(int[] drawables, int[] coordinates, int[] sizes) {
        super(drawables, coordinates, sizes);
    }
}
