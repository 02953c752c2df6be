/*
 * Stub creator for ModuleBuilder; it supplies a NoOpPlatformSupport, whose methods do nothing.
 */
package app.core;

import e.b.c.module.ModuleBuilder;

public class PlatformSupportFactory implements ModuleBuilder.StubCreator {

    @Override
    public Object create() {
        return new NoOpPlatformSupport();
    }

}
