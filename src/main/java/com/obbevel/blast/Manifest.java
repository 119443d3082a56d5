package com.obbevel.blast;

public final class Manifest {
   public static final class permission {
      /**
       * Permission name derived from the package name com.obbevel.blast.
       */
      public static final String C2D_MESSAGE = "com.obbevel.blast.permission.C2D_MESSAGE";
   }
}
