package com.norlevik.hdms.app.ui.main.course.engine;

/**
 * Image engine handed to SmartMediaPicker.Builder.withImageEngine by the course video editor.
 * The app calls nothing on it; the picker decides how it loads its thumbnails.
 */
public class Glide4Engine {
}
