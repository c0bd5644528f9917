package com.obsania.formula;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name scoped under this app's package, com.obsania.formula.
         */
        public static final String C2D_MESSAGE="com.obsania.formula.permission.C2D_MESSAGE";
    }
}
