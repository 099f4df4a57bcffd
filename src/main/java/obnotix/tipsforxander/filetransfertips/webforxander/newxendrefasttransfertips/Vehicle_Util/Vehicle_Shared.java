package obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_Util;

public class Vehicle_Shared {

    // launch counter, kept in the skip screen's preferences under count_key
    public static int prefInt;
}
