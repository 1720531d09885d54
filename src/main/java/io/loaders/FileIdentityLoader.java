/*
 * Declares a File-to-File converter that adds no members of its own.
 */
package io.loaders;

import app.image.Converter;

import java.io.File;

public class FileIdentityLoader implements Converter<File, File> {}
