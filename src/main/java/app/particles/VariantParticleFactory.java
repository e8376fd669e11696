package app.particles;

public final class VariantParticleFactory extends ParticleEngine.ParticleFactory {

    private final int variant;

    public VariantParticleFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public Particle createParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text) {
        // Variant 0 is the five-argument particle, which repeats; 1 and 2 take the first three arguments.
        if (variant != 0) {
            return new VariantParticle(variant, drawables, coordinates, sizes);
        }
        VariantParticle particle = new VariantParticle(drawables, coordinates, sizes, image, text);
        // Variant 0 reads its ranges: positions in half-extents, sizes in image sizes, rotation in
        // degrees.
        particle.startXMin = particle.startYMin = -1F;
        particle.startXMax = particle.startYMax = 1F;
        particle.endXDelta = particle.endYDelta = 0.5F;
        particle.startSizeMin = particle.endSizeMin = 0.75F;
        particle.startSizeMax = particle.endSizeMax = 1.25F;
        particle.startScaleMin = particle.startScaleMax = particle.endScaleMin = particle.endScaleMax = 1F;
        particle.startRotationMin = -180F;
        particle.startRotationMax = 180F;
        particle.endRotationDelta = 90F;
        // The constructor started the particle before the ranges were set, so it starts again.
        particle.init();
        return particle;
    }
}
