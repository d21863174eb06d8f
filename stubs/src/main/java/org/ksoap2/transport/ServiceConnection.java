// Stand-in for ksoap2-android's ServiceConnection: own code written from the app's calls.
package org.ksoap2.transport;

import java.io.IOException;
import java.util.List;

/** The HTTP exchange of a transport; here it hands over the headers of the last answer. */
public interface ServiceConnection {

    /** HeaderProperty list of the last answer's headers. */
    List getResponseProperties() throws IOException;
}
