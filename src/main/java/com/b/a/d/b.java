package com.b.a.d;

import com.b.a.b.a.h;
import com.b.a.b.u;

import java.io.IOException;

/**
 * Lets a reader whose next token is a name read that name as a value.
 */
final class b extends u {

    /**
     * Readers of type h delegate to o(); others get their pending state remapped, or an exception
     * for any other state.
     */
    @Override
    public void a(a reader) throws IOException {
        if (reader instanceof h) {
            h treeReader = (h) reader;
            treeReader.o();
            return;
        }

        int i = reader.i;
        // A zero state is computed first.
        if (i == 0) {
            i = a.access$2900(reader);
        }
        if (i == 13) {
            reader.i = 9;
            return;
        }
        if (i == 12) {
            reader.i = 8;
            return;
        }
        if (i == 14) {
            reader.i = 10;
            return;
        }
        throw new IllegalStateException("Expected a name but was " + reader.f() + "  at line " + reader.v() + " column " + reader.w()
                + " path " + reader.q());
    }
}
