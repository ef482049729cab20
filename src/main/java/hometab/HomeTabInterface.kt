package hometab

/**
 * The home tab that hosts the home cards. A card that needs the home screen itself (the camera
 * card's migration check) reaches it through this.
 */
interface HomeTabInterface
