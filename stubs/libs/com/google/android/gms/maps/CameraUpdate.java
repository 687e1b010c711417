package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Stand-in for Play services maps' CameraUpdate (the served maps library is AndroidX-only): a camera move. */
public final class CameraUpdate {

    private final Move move;

    interface Move {
        CameraPosition apply(CameraPosition from);
    }

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition apply(CameraPosition from) {
        return move.apply(from);
    }
}
