/*
 * Keeps 32 integer player setting registers plus general registers. Initialize resets each setting
 * register to its default, then overlays values read from an XML file in the playback resource
 * directory. Setting registers are masked on write. General registers live in a static map shared
 * by every instance and read as 0 until set.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PlayerSettingRegisters extends PlayerRegisterBase implements XmlSerializable {
    int[] mPSRs;
    public PsrEntry[] PSR;
    final String PlayerRegistersPath;
    protected static Map mPcRegistryMap;

    public PlayerSettingRegisters() {
        mPSRs = new int[32];
        PlayerRegistersPath = "PlayerSettingRegisters.xml";
    }

    static {
        mPcRegistryMap = new HashMap();
    }

    public void Initialize() {
        for (int i = 0; i < mPSRs.length; i++) {
            mPSRs[i] = PsrDefaults.get(i);
        }

        final CacheSettings cacheSettings = CacheSettings.getInstance();
        final String psrFilePath = cacheSettings.GetPlaybackResourcePath() + cacheSettings.PlayerRegistersFilePath;
        // If the configured file can't be loaded, the bundled resource beside this class is tried;
        // URLDecoder turns escapes such as %20 in its URL path back into file-system characters.
        if (!LoadValuesFromFile(psrFilePath))
            LoadValuesFromFile(URLDecoder.decode(getClass().getResource(PlayerRegistersPath).getPath()));
    }

    protected boolean LoadValuesFromFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists() && file.canRead()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    XmlParser parser = new XmlParser(in);
                    // Parsing fills this object's public PSR array, and any exception makes the
                    // load count as failed.
                    XmlUtil.parse(parser, this);
                } catch (Exception e) {
                    return false;
                }
                if (PSR != null) {
                    for (int i = 0; i < PSR.length; i++) {
                        // Null entries and numbers outside 0–31 are skipped, and a later entry for
                        // the same number overwrites an earlier one.
                        if (PSR[i] != null && PSR[i].Number >= 0 && PSR[i].Number < mPSRs.length)
                            mPSRs[PSR[i].Number] = PSR[i].getValue();
                    }
                } else {
                    return true;
                }
                return true;
            }
        }
        return false;
    }


    public int getGPR(int i) throws IllegalArgumentException {
        Integer targetRegister = new Integer(i);
        if (mPcRegistryMap.containsKey(targetRegister))
            return ((Long) mPcRegistryMap.get(targetRegister)).intValue();
        else
            return 0;
    }

    public void setGPR(int i, int j) throws IllegalArgumentException {
        Integer targetRegister = new Integer(i);
        Long value = new Long(j);
        mPcRegistryMap.put(targetRegister, value);
    }


    public int getPSR(int number) throws IllegalArgumentException {
        if (number < 0 || number >= mPSRs.length)
            throw new IllegalArgumentException();
        else
            return mPSRs[number];
    }

    public void setPSR(int number, int value) {
        if (number >= 0 && number < mPSRs.length) {
            value = (int) (value & PsrMasks.VALUE_MASKS[number]);
            mPSRs[number] = value;
        }
    }

    public void setPSR(int number, int value, int bitMask) {
        value = AdjustRegisterValue(value, bitMask);
        // Bits outside bitMask keep their current value, and the adjusted value fills the masked
        // bits. For example, current 0xFF, mask 0xF0 and value 0x3 rotates to 0x30, giving 0x3F
        // before the register's own mask is applied.
        setPSR(number, mPSRs[number] & ~bitMask | value);
    }

    // Rotates the value (at most 32 times) until all of its bits lie within the mask.
    protected int AdjustRegisterValue(int value, int bitMask) {
        int i = 0;

        do {
            if ((value & bitMask) == value)
                break;
            value = Rotate(value, 1);
        } while (++i < 32);
        // Thirty-two single-bit right rotations bring the bits back to where they started, so a
        // value that never fits is returned unchanged.
        return value;
    }

    private int Rotate(int value, int rotation) {
        // Rotates right: 0x00000001 rotated by 1 becomes 0x80000000.
        return value >>> rotation | value << 32 - rotation;
    }

}
