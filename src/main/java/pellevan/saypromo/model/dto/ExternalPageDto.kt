/*
 * Memberless class for external pages in the dto package.
 */
package pellevan.saypromo.model.dto

internal class ExternalPageDto
