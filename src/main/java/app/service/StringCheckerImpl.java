package app.service;

import java.io.File;

import app.contract.StringChecker;

public final class StringCheckerImpl implements StringChecker {

    /** A non-empty path naming an existing file. */
    @Override
    public boolean isValidPath(String path) {
        return path != null && !path.trim().isEmpty() && new File(path).exists();
    }
}
