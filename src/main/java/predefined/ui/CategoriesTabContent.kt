/*
 * Holds the card sections that make up the categories tab.
 */
package predefined.ui

class CategoriesTabContent(@JvmField val sections: List<CardSection>)
