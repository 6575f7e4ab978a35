/*
 * Stand-in for a reference into the sign-in service's online database, which no reachable
 * registry serves. TrackFragment only declares a field of this type, so it holds no members.
 */
package com.google.firebase.database;

/**
 * Empty here, unlike Firebase's DatabaseReference, which offers child and setValue.
 */
public class DatabaseReference {
}
