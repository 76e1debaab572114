/*
 * Abstract holder of integer action codes, grouped by hundreds: 1xx, 2xx, 3xx, 4xx, 5xx, 6xx, 7xx,
 * and one five-digit code.
 */
package unnamed;

public abstract class ActionCodes {
    /**
     * Only the first code of some groups has a descriptive name. The rest are named by their
     * value, so callers compare against these ints directly.
     */
    public static final int PLAY = 101;
    public static final int OPEN = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;
    public static final int CODE_204 = 204;
    public static final int CODE_205 = 205;
    public static final int CODE_206 = 206;
    public static final int CODE_207 = 207;
    public static final int CODE_208 = 208;
    public static final int CODE_209 = 209;
    public static final int CODE_210 = 210;
    public static final int CODE_211 = 211;
    public static final int SEEK = 301;
    public static final int CODE_302 = 302;
    public static final int CODE_303 = 303;
    public static final int CODE_304 = 304;
    public static final int CODE_401 = 401;
    public static final int CODE_402 = 402;
    public static final int CODE_501 = 501;
    public static final int CODE_502 = 502;
    public static final int CODE_601 = 601;
    public static final int CODE_701 = 701;
    public static final int CODE_99901 = 99901;
}
