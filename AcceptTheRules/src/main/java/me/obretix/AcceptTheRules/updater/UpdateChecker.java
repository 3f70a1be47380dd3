package me.obretix.AcceptTheRules.updater;

import java.net.URL;
import java.util.Scanner;
import java.util.TimerTask;

public class UpdateChecker extends TimerTask {
	private Update update;
	private String url = "https://api.spigotmc.org/legacy/update.php?resource=";
	
	public UpdateChecker(Update update) {
		this.update = update;
		// The resource id is appended once here, so the URL stays fixed for this checker.
		this.url+=update.getPluginID();
	}
	
	@Override
	public void run() {
		updateCheck();
	}
	
    public void updateCheck() {
        try (Scanner atrScan = new Scanner(new URL(url).openStream())) {
            // Only the first whitespace-separated token of the response is taken as the version.
            String strLine = atrScan.next();
            if (isNewVersion(update.getOldVersion(), strLine)) {
            	// The version is written first, so a reader that sees hasUpdate also sees it.
            	update.setNewVersion(strLine);
            	update.setHasUpdate(true);
            } else {
            	update.setHasUpdate(false);
            	// With no update, newVersion mirrors the current one, so readers see a version
            	// after any successful check.
            	update.setNewVersion(update.getOldVersion());
            }
        } catch (Exception e) {}
    }
    
    //Compare two versions with each other
    private static boolean isNewVersion(String currentVersion, String newVersion) {
        //Check if one of the given versions is empty and both are equal
        if ((currentVersion.trim().isEmpty() || newVersion.trim().isEmpty()) && currentVersion.equals(newVersion)) {
            return false;
        }

        //Split the individual numbers divided by a dot
        String[] ver1 = currentVersion.trim().split("[.]", 0);
        // Compares dot-separated numeric parts left to right: "1.2" vs "1.10" is newer (2 < 10),
        // and "1.2" vs "1.2.1" is newer (shorter equal prefix). Any non-numeric part such as
        // "1.2-beta" gives false.
        String[] ver2 = newVersion.trim().split("[.]", 0);

        //Check if both versions have any parts
        if(ver1.length <= 0 || ver2.length <= 0) {
            return false;
        }

        //Check which version is newer
        int smallerSize = ver1.length<ver2.length?ver1.length:ver2.length;
        for (int i = 0; i < smallerSize; i++) {
            try {
                //Both numbers are the same, compare next numbers
                if(Integer.parseInt(ver1[i]) == Integer.parseInt(ver2[i])) {
                    continue;

                }
                //Current version older than new version
                else if(Integer.parseInt(ver1[i]) < Integer.parseInt(ver2[i])) {
                    return true;

                    //Current version is newer
                } else {
                    return false;

                }

            } catch (Exception e) {
            	e.printStackTrace();
            	return false;
            }
        }

        //Current is shorter and therefore chronologically older
        if(ver1.length<ver2.length) {
            return true;
        }
        //Current is longer and therefore chronologically newer
        return false;
    }
}
