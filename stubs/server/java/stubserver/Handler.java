package stubserver;

/**
 * One endpoint of the stand-in server. The answer is either a {@link Res} (raw bytes with a type and
 * status) or any other object, which is written as JSON with status 200 (usually a {@link Res#ok} /
 * {@link Res#fail} envelope). Handlers run one at a time, so they may change the store freely.
 */
public interface Handler {
    Object handle(Req req) throws Exception;
}
