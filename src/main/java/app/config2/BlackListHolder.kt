/*
 * Wraps an optional IdDiff whose remote ids name blocked custom events.
 */
package app.config2

import sync.IdDiff

class BlackListHolder(val blackList: IdDiff?)
