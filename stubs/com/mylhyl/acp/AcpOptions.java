// Stand-in for Acp (com.mylhyl.acp), the permission helper, which no registry serves.
package com.mylhyl.acp;

public final class AcpOptions {
    private final String[] permissions;

    private AcpOptions(Builder b) {
        permissions = b.permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public static class Builder {
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions == null ? new String[0] : permissions;
            return this;
        }

        /**
         * The message is ignored in this stub, while the real Acp shows it in its dialogs.
         */
        public Builder setDeniedMessage(String message) { return this; }
        public Builder setRationalMessage(String message) { return this; }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
