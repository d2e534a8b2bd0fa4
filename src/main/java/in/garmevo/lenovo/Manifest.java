package in.garmevo.lenovo;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name used to restrict delivery of GCM messages to this app.
         */
        public static final String C2D_MESSAGE="in.garmevo.app.permission.C2D_MESSAGE";
        
    }
}
