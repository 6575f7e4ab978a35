/*
 * Stand-in for the badge image view library, which no reachable registry serves. TrackFragment
 * only declares a field of this type, so the stand-in holds no members.
 */
package ru.nikartm.support;

/**
 * Not a view here, unlike the library's ImageBadgeView, an image view.
 */
public class ImageBadgeView {
}
