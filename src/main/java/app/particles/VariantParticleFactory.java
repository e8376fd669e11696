package app.particles;

public final class VariantParticleFactory extends ParticleEngine.ParticleFactory {

    private final int variant;

    public VariantParticleFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public Particle createParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text) {
        // Variant 0 is the five-argument particle, which repeats; 1 and 2 take the first three arguments.
        return variant == 0 ? new VariantParticle(drawables, coordinates, sizes, image, text)
                : new VariantParticle(variant, drawables, coordinates, sizes);
    }
}
