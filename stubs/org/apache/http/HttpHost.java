// Stand-in for httpcore's org.apache.http.HttpHost (the real jar is not used because src/main
// holds the app's own copies of httpcore's connection, entity and message interfaces, which the
// jar would define a second time): no member is used.
package org.apache.http;

public class HttpHost {
}
