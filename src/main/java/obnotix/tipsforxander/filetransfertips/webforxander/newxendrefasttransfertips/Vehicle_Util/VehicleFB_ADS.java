package obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_Util;

public class VehicleFB_ADS {

    // placement id of the interstitial shown from the skip screen
    public static String fb_Interstitialsplash = "skip_interstitial";
}
