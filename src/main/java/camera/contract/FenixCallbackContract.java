/*
 * Marker interface that extends BaseContract and declares no members of its own.
 */
package camera.contract;

import base.BaseContract;

public interface FenixCallbackContract extends BaseContract
{
}
