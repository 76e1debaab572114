package unnamed;

import standin.DiscPlayer;

/**
 * Sends the program's commands to the player. Codes: 101 play a playlist, 102 resume it, 301
 * seek to a media time, 2002 select an audio stream, 2004 show a subtitle stream, 2006 hide
 * subtitles, 0x1772 the pop-up.
 */
public class CommandDispatcher {
    public static final int PLAY = ActionCodes.PLAY;
    /**
     * Action.RESUME takes its value from here.
     */
    public static final int RESUME = 102;
    public static final int SEEK = ActionCodes.SEEK;
    public static final int AUDIO = 2002;
    public static final int SUBTITLE_ON = 2004;
    public static final int SUBTITLE_OFF = 2006;

    private static CommandDispatcher instance;

    public static synchronized CommandDispatcher getInstance() {
        if (instance == null)
            instance = new CommandDispatcher();
        return instance;
    }

    public void send(Command command) {
        // Each command goes straight to the player, on the caller's thread.
        DiscPlayer.getInstance().execute(command);
    }

    public void sendCode(int code) {
        // For codes that take no value.
        send(new Command(code, null));
    }
}
