/*
 * A stateless singleton object that implements CreatorHelper.
 */
package creatorimpl

import creatorapi.CreatorHelper

object CreatorHelperImpl : CreatorHelper
