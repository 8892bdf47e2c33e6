/*
 * Reports "forge" as the current target platform name, as a fixed string.
 */
package architectury_inject_exitconfirmation_common_52224465251c4d3c99694265bb282337_bb66fd79ecf4b1adcd3d1ad50911c88e21996fec10f2fbcb73fad61238fa4b00exitconfirmationcommon270DOSmc1204devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
