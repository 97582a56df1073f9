package ru.prideren.englishwords.helpers;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that can skip a leading UTF-8 byte order mark (EF BB BF).
 */
class BomInputStream extends FilterInputStream {

    BomInputStream(InputStream inputStream) {
        super(new BufferedInputStream(inputStream));
    }

    /**
     * Must be called before anything is read. Bytes that are not a complete BOM are left in the
     * stream.
     */
    void skipBom() throws IOException {
        in.mark(3);
        if (in.read() != 0xEF || in.read() != 0xBB || in.read() != 0xBF) {
            in.reset();
        }
    }
}
