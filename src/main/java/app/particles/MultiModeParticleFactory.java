package app.particles;

public final class MultiModeParticleFactory extends ParticleEngine.ParticleFactory {

    private final int variant;

    public MultiModeParticleFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public Particle createParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text) {
        // Builds a MultiModeParticle of this factory's variant from the first three arguments.
        return new MultiModeParticle(variant, drawables, coordinates, sizes);
    }
}
