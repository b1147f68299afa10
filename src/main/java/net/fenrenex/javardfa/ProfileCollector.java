/*
 * Declares a callback that takes a profile URI and an evaluation context, along with RDFa
 * namespace constants for uri, term and prefix; EMPTY_COLLECTOR is a shared instance whose
 * getProfile always throws UnsupportedOperationException.
 */
package net.fenrenex.javardfa;

import net.rootdev.javardfa.EvalContext;

public interface ProfileCollector {
    public static final String NS = "http://www.w3.org/ns/rdfa#";

    public static final String uri = NS + "uri";

    public static final String term = NS + "term";

    public static final String prefix = NS + "prefix";

    void getProfile(String profileURI, EvalContext context);
    
    final class NullProfileCollector implements ProfileCollector {

        @Override
        public void getProfile(String profileURI, EvalContext context) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    public static final ProfileCollector EMPTY_COLLECTOR = new NullProfileCollector();
}
