package app.callback;

public interface ValueCallback {
    void onValue(String value);
}
