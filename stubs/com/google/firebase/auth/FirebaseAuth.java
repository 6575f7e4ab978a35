/*
 * Stand-in for the sign-in service's client, which no reachable registry serves. TrackFragment
 * only declares a field of this type, so the stand-in holds no members.
 */
package com.google.firebase.auth;

/**
 * Empty here, unlike Firebase's FirebaseAuth, which offers getInstance and sign-in methods.
 */
public class FirebaseAuth {
}
