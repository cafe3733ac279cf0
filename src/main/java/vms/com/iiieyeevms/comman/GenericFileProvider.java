/*
 * Empty subclass of the support FileProvider that adds no behavior of its own.
 */
package vms.com.iiieyeevms.comman;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider
{
}
