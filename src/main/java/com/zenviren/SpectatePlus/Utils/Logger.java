package com.zenviren.SpectatePlus.Utils;

import com.zenviren.SpectatePlus.Main;

public class Logger {
    /*
    WRITES A LINE TO THE SERVER LOG UNDER THE PLUGIN'S NAME
     */
    public static void log(String message) {
        Main.getInstance().getLogger().info(message);
    }
}
