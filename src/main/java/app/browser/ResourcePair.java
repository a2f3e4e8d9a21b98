/*
 * Immutable pairing of a resource value with its configuration; note the constructor takes the
 * resource first.
 */
package app.browser;

public final class ResourcePair {
    public final ResourceConfig config;
    public final ResourceValue resource;

    public ResourcePair(ResourceValue resource, ResourceConfig config) {
        this.config = config;
        this.resource = resource;
    }
}
