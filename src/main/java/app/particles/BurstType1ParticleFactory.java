package app.particles;

public final class BurstType1ParticleFactory extends ParticleEngine.ParticleFactory {

    @Override
    public Particle createParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text) {
        // The three-argument constructor makes a type 1 BurstParticle.
        return new BurstParticle(drawables, coordinates, sizes);
    }
}
