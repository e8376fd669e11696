package app.particles;

public final class DriftParticleFactory extends ParticleEngine.ParticleFactory {

    @Override
    public Particle createParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text) {
        // Always builds a DriftParticle from the first three arguments.
        return new DriftParticle(drawables, coordinates, sizes);
    }
}
