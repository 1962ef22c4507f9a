package app.data;

/**
 * Base of the records that the app reads from and writes to JSON with Gson.
 */
public class BaseRecord {
}
