package functions;

/**
 * A function from one value to another, as IterUtils.apply maps it over a sequence. Unrelated to
 * the game's com.obvora.drpipe2.SaveData; only the name is the same.
 */
public interface SaveData {
    Object apply(Object value);
}
