package com.lorretor.android.network.executor;

import java.util.ArrayList;

public class APILoader {
    static FuzzerExecutor.Response loadFromDisk(String uri) {
        String responseFile = openFileAsString(uri);
        FuzzerExecutor.Response response = new FuzzerExecutor.Response();
        response.positive = readResponseForRequest(responseFile);
        response.errors = readErrors(responseFile);
        return response;
    }

    private static ArrayList<String> readErrors(String responseFile) {
        // TODO: return error values that were preloaded.
        return null;
    }

    private static String openFileAsString(String name) {
        // TODO: implement reading of the response file
        return null;
    }

    static String readResponseForRequest(String fileName) {
        // TODO: implement reading of given file.
        return null;
    }

}
