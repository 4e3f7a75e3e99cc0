package android.device;

/**
 * Stand-in for the scanner device's system class, which only hardware scanner terminals hold.
 * It keeps the scanner's state and the parameters that the app reads; the scans themselves are
 * the device's broadcasts (in the start, its "scan CODE" command in scan mode 2).
 */
public class ScanManager
{
    private static boolean scannerOn = false;

    public boolean getScannerState()
    {
        return scannerOn;
    }

    public boolean openScanner()
    {
        scannerOn = true;
        return true;
    }

    // ends a decode in progress; in the stand-in each scan is a finished decode, so none is left running
    public boolean stopDecode()
    {
        return true;
    }

    // 200000: the action of the broadcast that carries a decoded code; 200002: its string extra
    public String[] getParameterString(int[] ids)
    {
        String[] values = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
        {
            if (ids[i] == 200000) values[i] = "android.intent.ACTION_DECODE_DATA";
            else if (ids[i] == 200002) values[i] = "barcode_string";
            else values[i] = "";
        }
        return values;
    }
}
