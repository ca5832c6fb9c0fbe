package unnamed;

public interface ShakeListener {
    void onShake();
}
