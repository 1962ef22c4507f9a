package app.util;

import android.os.Build;

import codec.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class RootDetector {

    public static boolean isRooted() {
        // get from build info
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        // check whether any of the listed files exists
        String[] paths = {
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")
        };
        try {
            for (String path : paths) {
                if (new File(path).exists()) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // try executing a command
        ArrayList<String> pResult;
        if ((pResult = readProcessOutput(new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")})) != null && pResult.size() > 0) return true;


        return false;
    }

    private static ArrayList<String> readProcessOutput(String[] command) {
        ArrayList<String> buff = new ArrayList<String>();
        Process process;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception ex) {
            return null;
        }
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                buff.add(line);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            process.destroy();
        }
        return buff;
    }

}
