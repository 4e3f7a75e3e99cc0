package ru.dorvevio.barcode;

/**
 *  Automatic-generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int scanMode = 2130903040;
  }

  public static final class color {
    private color() {}

    public static int colorAccent = 2131099695;
    public static int colorPrimary = 2131099696;
    public static int colorPrimaryDark = 2131099697;
  }

  public static final class dimen {
    private dimen() {}

    public static int fab_margin = 2131165328;
  }

  public static final class drawable {
    private drawable() {}

    public static int i2011 = 2131230876;
    public static int ic_launcher_background = 2131230887;
    public static int ic_launcher_foreground = 2131230888;
    public static int icon = 2131230897;
  }

  public static final class id {
    private id() {}

    public static int butHelp = 2131296359;
    public static int butNewVer = 2131296360;
    public static int butSave = 2131296361;
    public static int butScan = 2131296362;
    public static int butScan2 = 2131296363;
    public static int dialogTextView = 2131296416;
    public static int editTextServer = 2131296439;
    public static int hscrollV = 2131296486;
    public static int layoutAll = 2131296506;
    public static int menu_about = 2131296542;
    public static int menu_clear = 2131296543;
    public static int menu_install_api = 2131296544;
    public static int menu_options = 2131296545;
    public static int menu_save_to_file = 2131296546;
    public static int menu_save_to_json = 2131296547;
    public static int menu_send = 2131296548;
    public static int menu_send_json = 2131296549;
    public static int menu_send_to_server = 2131296550;
    public static int menu_send_to_server_json = 2131296551;
    public static int menu_test_api = 2131296552;
    public static int spinScanMode = 2131296694;
    public static int switchDbl = 2131296716;
    public static int switchOneSend = 2131296717;
    public static int switchRepeat = 2131296718;
    public static int switchScanTV = 2131296719;
    public static int textAbout = 2131296736;
    public static int textScanMode = 2131296738;
    public static int textViewServer = 2131296743;
    public static int tvInfo = 2131296772;
    public static int tvItogInfo = 2131296773;
    public static int tvScanInfo = 2131296774;
  }

  public static final class layout {
    private layout() {}

    public static int activity_about = 2131492892;
    public static int activity_main = 2131492893;
    public static int activity_main_2 = 2131492894;
    public static int activity_main_3 = 2131492895;
    public static int activity_options = 2131492896;
    public static int dialog_error = 2131492913;
    public static int dialog_ok = 2131492914;
  }

  public static final class menu {
    private menu() {}

    public static int main_menu = 2131623936;
    public static int options_menu = 2131623937;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int i2011 = 2131689472;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131886108;
    public static int first_fragment_label = 2131886150;
    public static int next = 2131886254;
    public static int previous = 2131886260;
    public static int second_fragment_label = 2131886265;
    public static int stAbout = 2131886268;
    public static int stCancel = 2131886269;
    public static int stClear = 2131886270;
    public static int stClearKM = 2131886271;
    public static int stCount = 2131886272;
    public static int stDblInfo = 2131886273;
    public static int stHelp = 2131886274;
    public static int stInstallAPI = 2131886275;
    public static int stLabDbl = 2131886276;
    public static int stLabOneSend = 2131886277;
    public static int stLabOptions = 2131886278;
    public static int stMesClear = 2131886279;
    public static int stMesError = 2131886280;
    public static int stMesErrorSend = 2131886281;
    public static int stMesOkSend = 2131886282;
    public static int stMesSend = 2131886283;
    public static int stNewVer = 2131886284;
    public static int stNotScan = 2131886285;
    public static int stNull = 2131886286;
    public static int stOk = 2131886287;
    public static int stRepeat = 2131886288;
    public static int stSave = 2131886289;
    public static int stSaveToFile = 2131886290;
    public static int stSaveToJson = 2131886291;
    public static int stScan = 2131886292;
    public static int stScanMode = 2131886293;
    public static int stScanTV = 2131886294;
    public static int stSend = 2131886295;
    public static int stSendJson = 2131886296;
    public static int stSendToServer = 2131886297;
    public static int stSendToServerJson = 2131886298;
    public static int stServer = 2131886299;
    public static int stServerInfo = 2131886300;
    public static int stTestAPI = 2131886301;
    public static int stVer = 2131886302;
    public static int title_activity_options = 2131886304;
    public static int ver_string = 2131886305;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131951627;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132082688;
    public static int data_extraction_rules = 2132082689;
    public static int file_provider_paths = 2132082690;
  }
}
