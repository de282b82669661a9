package ad.mobile;

/**
 * Callback interface for load operations.
 *
 * @noinspection unused
 */
public interface LoadCallback {

    void onError(String message);

    void onFinish();

    void onSuccess();
}
